package com.wa.base.wa.a;

/**
 * Stand-in for the WA statistics SDK's upload response (the maker's SDK, on no registry): the
 * failure (a), the HTTP status (b, 0 when none came), the body (c) and the bytes sent (d).
 */
public class a$b {
    public Exception a;
    public int b;
    public byte[] c;
    public int d;
}
