package com.zalrodex.spicehunters.gamelib.api;

/**
 * PlayerInterface is an interface that doesn't encapsulate any
 * new functionality or methods.
 */
public interface PlayerInterface {
}
