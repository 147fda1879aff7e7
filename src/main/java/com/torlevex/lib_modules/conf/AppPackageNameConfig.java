package com.torlevex.lib_modules.conf;

/**
 * 패밀리 앱 패키지명
 */
public class AppPackageNameConfig {
	/** 산모 다이어리 */
	public static final String PACKAGE_NAME_MOMS_DIARY = "com.torlevex.momsdiary";
	/** 아기 소리 */
	public static final String PACKAGE_NAME_BYBY_SOUND = "com.torlevex.babysound";
	/** 예방접종 */
	public static final String PACKAGE_NAME_VACCINATION = "com.torlevex.vaccination";
}
