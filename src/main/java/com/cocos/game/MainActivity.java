package com.cocos.game;

import com.cocos.lib.CocosActivity;

/**
 * The game screen, run by the engine.
 */
public class MainActivity extends CocosActivity {
}
