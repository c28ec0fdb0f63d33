// Stand-in for Adobe Mobile Identity (com.adobe.marketing.mobile, not served here): with no visitor service
// here, a URL gets no visitor info and is handed back as it was.
package com.adobe.marketing.mobile;

public class Identity {
    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call(baseURL);
        }
    }
}
