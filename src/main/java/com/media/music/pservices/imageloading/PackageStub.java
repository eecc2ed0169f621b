/*
 * An empty package-private class with no fields or methods.
 */
package com.media.music.pservices.imageloading;

class PackageStub {}
