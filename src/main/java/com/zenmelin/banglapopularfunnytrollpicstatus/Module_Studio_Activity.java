/*
 * Registers an empty app-level Glide module, so Glide's generated API runs with default settings.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class Module_Studio_Activity extends AppGlideModule {
}
