/*
 * Declares an empty utility class with no fields or methods.
 */
package com.ixlemex.domain.webService.utils;

public class RetrofitUtils {
}
