package com.almetor.cloudphone.f;

/**
 * Per-database cache; holds nothing yet.
 */
class Cache {
}
