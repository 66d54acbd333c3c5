package com.braralor.model;

/** Element type of an unused list in ClassRoomFragment; no member is read. */
public class HotTimuModel {
}
