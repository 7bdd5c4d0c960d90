package com.example.zhouwei.library;

/** Stand-in for the CustomPopWindow library: the app only names the type. */
public class CustomPopWindow {
}
