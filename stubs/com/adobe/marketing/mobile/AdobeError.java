// Stand-in for Adobe Mobile (com.adobe.marketing.mobile, not served here): an error passed to callbacks.
package com.adobe.marketing.mobile;

public class AdobeError {
}
