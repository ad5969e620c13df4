/*
 * Gathers the server-internal operations the plugin needs behind one type, so callers pass plain
 * Bukkit objects while each implementation, such as v1_10_R1 or v1_11_R1, reaches the matching
 * server internals. It covers player visibility, fake entities and players, mob behaviour flags,
 * and client-side visuals such as world borders and particles.
 */
package net.pelbelix.nmsutils;

import java.util.function.Predicate;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface INMS {

	void playWorldBorder(Player player, Location location, int size);

	void showPlayer(Plugin plugin, Player player);

	void showPlayer(Plugin plugin, Player player, Player target);

	void hidePlayer(Plugin plugin, Player player);

	/**
	 * The shown implementations hide player from target's view, and the three-argument
	 * showPlayer shows player to target again.
	 */
	void hidePlayer(Plugin plugin, Player player, Player target);

	void setPing(Player player, int ping);

	int calculateMobEXPDrops(Entity entity);

	/**
	 * In the shown implementations this returns null when spawning fails; hand the result to
	 * removeFakeEntity with the same player to remove it again.
	 */
	Entity spawnFakeEntity(Player player, Location location, EntityType entityType);

	void removeFakeEntity(Player player, Entity entity);

	Entity spawnFakePlayer(Plugin plugin, Player player, Location location);

	void navigate(LivingEntity livingEntity, double x, double y, double z, int speed);

	void setInvisible(Entity entity, boolean invisible);

	void setAI(Entity entity, boolean ai);

	void setGravity(Entity entity, boolean gravity);

	void setSilent(Entity entity, boolean silent);

	void setInvincible(Entity entity, boolean invincible);

	AbyssRayTraceResult rayTrace(Player player, double yoffset, double range, Predicate<Entity> filter);

	boolean canRayTrace();

	void playColoredParticle(Player player, Location location, Color color, float offset, int amount);
}
