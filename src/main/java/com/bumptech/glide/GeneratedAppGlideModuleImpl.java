/*
 * Connects Glide to the app's BaseGlideModule. One module instance is created with this object,
 * and every call Glide makes here is forwarded to it unchanged, except the exclusion list.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.Set;
import taxo.base.firebase.BaseGlideModule;

/**
 * The class Glide's annotation processor writes for the app's {@code @GlideModule}: Glide looks it
 * up by this name and hands its options and registry to {@link BaseGlideModule}. Written here
 * because the processor (kapt) does not run over this source tree.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final BaseGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new BaseGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Lets BaseGlideModule set Glide's options before Glide is built.
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // BaseGlideModule decides whether Glide also reads modules from the manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // No module classes are excluded.
    return Collections.emptySet();
  }
}
