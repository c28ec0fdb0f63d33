// Stand-in for Adobe Mobile (com.adobe.marketing.mobile, not served here): a result callback that can fail.
package com.adobe.marketing.mobile;

public interface AdobeCallbackWithError<T> extends AdobeCallback<T> {
    void fail(AdobeError error);
}
