/*
 * Empty interface; ParticleActor has a public field of this type, null by default.
 */
package garteto.ship;

public interface ParticleListener {

}
