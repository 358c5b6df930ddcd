// Stand-in for the Permutive SDK (not served by the registry): the tracker of one viewed page. The code
// only keeps a field of this type.
package com.permutive.android;

public interface PageTracker {
}
