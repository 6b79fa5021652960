package com.bumptech.glide;

/**
 * Declares no members, so every behavior comes from GeneratedAppGlideModule.
 */
public abstract class GeneratedAppModuleBase extends GeneratedAppGlideModule {}
