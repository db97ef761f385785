package com.teltelin.bahaquotearabic;

/**
 * Adapter of the tax settings list (the type of the adapter field in PrefixSettings).
 */
public class TaxSetting_Adapter {
}
