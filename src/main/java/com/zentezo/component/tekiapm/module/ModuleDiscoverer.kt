/*
 * Finds APM modules declared as meta-data on the given Service and creates each one by reflection.
 * readMetadata fetches that service's meta-data bundle. readModuleNames keeps keys that start with
 * KEY_PREFIX and whose value equals METADATA_KEY, and strips the prefix to get a class name.
 * instantiateModule then builds each class through its no-argument constructor. Each failure is
 * logged and skipped, so discovery returns fewer modules instead of throwing.
 */
package com.zentezo.component.tekiapm.module

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.zentezo.component.tekiapm.logger.ApmLogger

/**
 * @Description 通过meta-data自动发现进行加载和实例化
 */
class ModuleDiscoverer(private val serviceClass: Class<out Service>) {

  companion object {
    private const val TAG = "ModuleDiscovery"
    private const val METADATA_KEY = "com.zentezo.component.tekiapm.module.ModuleDiscovery"
    private const val KEY_PREFIX = "com.zentezo.component.tekiapm.module:"
  }

  /**
   *  使用集合保证不重复
   */
  fun discoverModules(context: Context): Set<ApmModule> {
    return readModuleNames(context)
      .mapNotNull { instantiateModule(it) }
      .toSet()
  }

  private fun readModuleNames(context: Context): List<String> {
    val metadata = readMetadata(context) ?: run {
      ApmLogger.warn(TAG, "Could not retrieve metadata, returning empty list of registrars.")
      return emptyList()
    }
    val list = mutableListOf<String>()
    metadata.keySet().forEach {
      // Both checks must pass: the value marks the entry as a module, and the key carries the
      // class name after the prefix.
      if (METADATA_KEY == metadata[it]) {
        if (it.startsWith(KEY_PREFIX)) {
          // For example "com.zentezo.component.tekiapm.module:a.b.C" yields "a.b.C".
          list.add(it.substring(KEY_PREFIX.length))
        }
      }
    }
    return list
  }

  private fun readMetadata(context: Context): Bundle? {
    try {
      val packageManager = context.packageManager ?: run {
        ApmLogger.warn(TAG, "Context has no PackageManager.")
        return null
      }
      val serviceInfo = packageManager.getServiceInfo(
        ComponentName(context, serviceClass),
        PackageManager.GET_META_DATA
      )
      // This is null when the service declares no meta-data, and readModuleNames then returns an
      // empty list.
      return serviceInfo.metaData
    } catch (e: PackageManager.NameNotFoundException) {
      ApmLogger.warn(TAG, "Application info not found.")
    }
    return null
  }

  private fun instantiateModule(className: String): ApmModule? {
    return try {
      val klass = Class.forName(className)
      if (ApmModule::class.java.isAssignableFrom(klass).not()){
        ApmLogger.error(TAG, "$className is not instance of ApmModule")
        return null
      }
      // A class without a no-argument constructor, or whose constructor throws, falls into the
      // Exception catch and is skipped.
      klass.getDeclaredConstructor().newInstance() as ApmModule
    } catch (e: ClassNotFoundException) {
      ApmLogger.warn(TAG, String.format("Class %s is not an found.", className))
      null
    } catch (e: Exception) {
      ApmLogger.warn(TAG, "$className error on newInstance")
      null
    }
  }
}
