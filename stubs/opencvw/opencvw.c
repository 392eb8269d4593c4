/*
 * Stand-in for libopencvw, the outside OpenCV wrapper library that AicoNativeInterface loads
 * before libaicopic. The Java code calls nothing in it, so this empty library only lets
 * System.loadLibrary("opencvw") succeed.
 */
typedef int opencvw_stand_in;
