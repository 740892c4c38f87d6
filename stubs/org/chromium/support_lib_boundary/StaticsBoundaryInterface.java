// Stand-in for the interface of that name shipped in androidx.webkit: only named as a type.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
