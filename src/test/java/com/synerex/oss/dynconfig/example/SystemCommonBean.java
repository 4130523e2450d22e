package com.synerex.oss.dynconfig.example;

import com.synerex.oss.dynconfig.annotation.Key;
import com.synerex.oss.dynconfig.annotation.Section;

/**
 * The Section Javadoc's example bean: each getter reads module DEFAULT, section common.
 */
@Section(sectionName = "common")
public class SystemCommonBean {
    @Key
    private String eleAccessToken;

    @Key
    private String eleAppKey;

    public String getEleAccessToken() {
        return eleAccessToken;
    }

    public String getEleAppKey() {
        return eleAppKey;
    }
}
