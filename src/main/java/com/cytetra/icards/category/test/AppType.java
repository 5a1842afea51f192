/*
 * Returns the flavor type string from the generated build configuration.
 */
package com.cytetra.icards.category.test;

public class AppType {

    public static String getAppType(){
		return BuildConfig.FLAVOR_type;
    }

}
