package app.glide.api;

import app.glide.api.module.GlideModuleBase;

/**
 * Declares no members, so every behavior comes from GlideModuleBase.
 */
public abstract class GeneratedAppModuleBase extends GlideModuleBase {}
