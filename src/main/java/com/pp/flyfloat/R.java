package com.pp.flyfloat;

public final class R {

  public static final class anim {

    public static final int no_anim = 0x7f040002;

  }
}
