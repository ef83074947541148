// Stand-in for the Millennial Media ad SDK: an ad that reports to a RequestListener.
package com.millennialmedia.android;

public interface MMAd {
}
