package com.sdk.util;

/** Another name of {@link com.common.util.CommonUtils}, kept for the callers that use it. */
public class CommonUtils extends com.common.util.CommonUtils {
}
