/*
 * Builds a suffix from the default locale's language and country joined by an underscore; for
 * example en and US give en_US. An empty language becomes zh_CN and an empty country _CN, and the
 * underscore is added only when the country lacks one.
 */
package com.huawei.aicopic.imagecache;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtil {

    /**
     * 得到语言后缀
     * 
     * @return 语言与国家组成的后缀，如zh_CN
     */
    public static String getLocaleSuffix() {
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "zh_CN";
        }

        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "_CN";
        }
        if (!country.startsWith("_")) {
            country = "_" + country;
        }

        return language + country;
    }

}
