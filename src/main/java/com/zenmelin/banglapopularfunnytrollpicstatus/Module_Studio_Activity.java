package com.zenmelin.banglapopularfunnytrollpicstatus;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty AppGlideModule subclass that adds no options beyond Glide's defaults.
 */
public class Module_Studio_Activity extends AppGlideModule {
}
