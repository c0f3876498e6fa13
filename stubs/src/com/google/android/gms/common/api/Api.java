// Stand-in for a Play services API a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
