/*
 * Holds helpers shared by the ad wrappers. OGAdCallback packs an ad name, event name and detail
 * into one JSON object and sends it to the Unity object "~OGAdMgr" method AdDelegate. OGAdPosition
 * turns the integer layout code Unity sends into a banner placement.
 */
package com.wellevel;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGAd {
    /**
     * Passes an empty detail so the JSON sent to Unity carries the same three keys in both forms.
     */
    static void OGAdCallback(String adName, String methodName){
        OGAdCallback( adName, methodName, "" );
    }
    static void OGAdCallback(String adName, String methodName, String detail){
        JSONObject result = new JSONObject();
        try {
            result.put("adName", adName);
            result.put("methodName", methodName);
            result.put("detail", detail);
            UnityPlayer.UnitySendMessage("~OGAdMgr", "AdDelegate", result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    enum OGAdPosition {
        Top_Centered,
        Top_Left,
        Top_Right,
        Bottom_Centered,
        Bottom_Left,
        Bottom_Right,

        ;
        /**
         * Codes 0 to 5 follow declaration order, so 4 gives Bottom_Left; any other code, negative
         * or above 5, keeps the initial Top_Centered.
         */
        public static OGAdPosition fromInteger(int code) {
            OGAdPosition result = OGAdPosition.Top_Centered;
            switch(code) {
                case 0:
                    result = OGAdPosition.Top_Centered;
                    break;
                case 1:
                    result = OGAdPosition.Top_Left;
                    break;
                case 2:
                    result = OGAdPosition.Top_Right;
                    break;
                case 3:
                    result = OGAdPosition.Bottom_Centered;
                    break;
                case 4:
                    result = OGAdPosition.Bottom_Left;
                    break;
                case 5:
                    result = OGAdPosition.Bottom_Right;
                    break;
            }
            return result;
        }
    }
}
