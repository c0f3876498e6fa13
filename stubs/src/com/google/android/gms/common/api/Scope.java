// Stand-in for a Play services sign-in scope.
package com.google.android.gms.common.api;

public final class Scope {
}
