package com.braralor.adapter;

/**
 * Declares no members and extends only Object.
 */
public class VipViewPagerAdapter  {
}
