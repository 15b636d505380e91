package com.common.util;

/** Another name of {@link CommonUtils}, kept for the callers that use it. */
public class Utils extends CommonUtils {
}
