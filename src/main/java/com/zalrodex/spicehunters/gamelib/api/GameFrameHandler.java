/*
 * Callback contract that receives a game engine frame DTO through handle.
 */
package com.zalrodex.spicehunters.gamelib.api;

import com.zalrodex.spicehunters.gamelib.dto.GameEngineFrameDTO;

public interface GameFrameHandler {
    public void handle(GameEngineFrameDTO gameFrame);
}
