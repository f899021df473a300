package com.torvinor.im;

public final class R {
}
