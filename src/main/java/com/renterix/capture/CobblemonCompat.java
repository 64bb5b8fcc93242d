package com.renterix.capture;

import java.lang.reflect.Method;

import net.minecraft.world.entity.Entity;

/**
 * Puente de COMPATIBILIDAD con Cobblemon (reflexión, sin dependencia de compilación).
 *
 * Qué hace:
 *  - Detecta qué bola se lanzó para decidir el multiplicador, SIN importar clases de Cobblemon:
 *    lee la bola de la entidad vía reflexión. Si la reflexión falla, usa la Poké Ball normal.
 *  - Intenta lanzar la animación de shake nativa; si no existe → NO-OP.
 */
public final class CobblemonCompat {

    private CobblemonCompat() {}

    /** Id de la bola lanzada, p. ej. "cobblemon:ultra_ball". Fallback al Poké Ball normal. */
    public static String getBallId(Entity ballEntity) {
        // Every failure path returns the standard Poké Ball id, so projectiles without these
        // methods resolve as one.
        try {
            Method getPokeBall = findNoArg(ballEntity.getClass(), "getPokeBall");
            if (getPokeBall == null) return "cobblemon:poke_ball";
            Object pokeBall = getPokeBall.invoke(ballEntity);
            if (pokeBall == null) return "cobblemon:poke_ball";

            Method getName = findNoArg(pokeBall.getClass(), "getName");
            if (getName == null) return "cobblemon:poke_ball";
            Object id = getName.invoke(pokeBall);
            if (id == null) return "cobblemon:poke_ball";

            // Whatever getName returns is used through its toString().
            return id.toString();
        } catch (Throwable ignored) {
            return "cobblemon:poke_ball";
        }
    }

    /** Intento best-effort de hacer "temblar" la bola con la maquinaria nativa de Cobblemon. */
    public static void tryNativeShake(Entity ballEntity) {
        try {
            Method shake = findNoArg(ballEntity.getClass(), "shakeBall");
            // Any exception from the call is swallowed. The handler's own animation runs
            // regardless.
            if (shake != null) shake.invoke(ballEntity);
        } catch (Throwable ignored) {
            // No-op: nuestro orquestador ya está animando el shake por su cuenta.
        }
    }

    /** Busca un método sin argumentos en la clase o sus superclases (sin llegar a Object). */
    private static Method findNoArg(Class<?> start, String name) {
        Class<?> c = start;
        while (c != null && c != Object.class) {
            try {
                // Only methods declared on this exact class are found, so each superclass is tried
                // in turn. The match closest to the runtime class wins.
                Method m = c.getDeclaredMethod(name);
                // Lets private and protected methods be invoked as well.
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
                c = c.getSuperclass();
            }
        }
        return null;
    }
}
