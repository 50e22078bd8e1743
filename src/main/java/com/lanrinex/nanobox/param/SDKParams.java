package com.lanrinex.nanobox.param;

/**
 * The channel's parameters. DangLe reads none, so this holds no member.
 */
public class SDKParams {
}
