package com.teltelin.bahaquotearabic;

/**
 * A tax setting row (the type of the tax list in PrefixSettings).
 */
public class TaxSettings_model {
}
