// Stand-in for the Millennial Media ad SDK's request settings; none are used.
package com.millennialmedia.android;

public class MMRequest {
}
