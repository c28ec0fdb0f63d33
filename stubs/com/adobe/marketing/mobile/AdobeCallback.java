// Stand-in for Adobe Mobile (com.adobe.marketing.mobile, not served here): a result callback.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
