package com.galtaLia.main;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = true; /*  If true then we are in development Mode*/
}
