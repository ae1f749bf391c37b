package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2

/**
 * Registered as a Koin single beside the listing caches; nothing reads a member of it yet.
 */
class ListingHolder
