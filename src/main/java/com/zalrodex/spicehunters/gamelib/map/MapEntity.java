/*
 * Common base type for every kind of map cell; it carries no state or behaviour.
 */
package com.zalrodex.spicehunters.gamelib.map;

abstract class MapEntity {

}
