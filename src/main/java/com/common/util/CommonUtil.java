package com.common.util;

/** Another name of {@link CommonUtils}, kept for the callers that use it. */
public class CommonUtil extends CommonUtils {
}
