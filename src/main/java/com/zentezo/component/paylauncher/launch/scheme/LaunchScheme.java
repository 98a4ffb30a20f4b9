package com.zentezo.component.paylauncher.launch.scheme;

import java.util.List;

/**
 * The link prefixes of one payment app that SchemeLauncher opens.
 */
public interface LaunchScheme {
  List<String> getScheme();
}
