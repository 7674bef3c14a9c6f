package com.dorrevo.PDelay;

/** Runs PluginTest, from 001_PDelay, on this part's PDelay. */
class PDelayTest extends PluginTest {
}
