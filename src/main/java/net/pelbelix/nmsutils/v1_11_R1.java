/*
 * Implements INMS on the v1_11_R1 server internals by casting Bukkit objects to their CraftBukkit
 * wrappers and working on the internal handles, either setting flags and fields on them or sending
 * hand-built packets over a player's connection. The invulnerable field is looked up by reflection
 * once, at class load, for setInvincible to use. Fake entities shown by spawnFakeEntity are later
 * removed by removeFakeEntity through the same entity ID.
 */
package net.pelbelix.nmsutils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import net.minecraft.server.v1_11_R1.Entity;
import net.minecraft.server.v1_11_R1.EntityInsentient;
import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.EnumParticle;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_11_R1.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_11_R1.PacketPlayOutWorldBorder;
import net.minecraft.server.v1_11_R1.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_11_R1.PlayerConnection;
import net.minecraft.server.v1_11_R1.PlayerInteractManager;
import net.minecraft.server.v1_11_R1.WorldBorder;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class v1_11_R1 implements INMS {

	/**
	 * Set once by the static block below from the field that Entity declares; this stays null
	 * when the lookup throws.
	 */
	private static Field invulnerableField;

	static {
		// Runs once per class load; a NoSuchFieldException is caught and ignored, so loading the
		// class never fails here.
		try {
			Field field = Entity.class.getDeclaredField("invulnerable");
			// Without setAccessible, the later setBoolean could be refused by the field's access
			// modifiers.
			field.setAccessible(true);
			invulnerableField = field;
		} catch (NoSuchFieldException e) {
		}
	}

	@Override
	public void setSilent(org.bukkit.entity.Entity entity, boolean silent) {
		((CraftEntity) entity).getHandle().b(silent);
	}

	@Override
	public void setInvincible(org.bukkit.entity.Entity entity, boolean invincible) {
		try {
			// Sets the flag on the internal handle through the reflected field; an
			// IllegalAccessException is ignored and the flag is then left unchanged.
			invulnerableField.setBoolean(((CraftEntity) entity).getHandle(), invincible);
		} catch (IllegalAccessException ignored) {
		}
	}

	@Override
	public void playWorldBorder(Player player, Location location, int size) {
		// Returns early without sending a packet when the location or its world is null.
		if (location == null || location.getWorld() == null) {
			return;
		}

		// This border object only feeds the packet and never replaces the world's own border.
		// Example: size 50 at x=0, z=0 shows this player a 50-block border centred on the origin;
		// y plays no part.
		WorldBorder border = new WorldBorder();
		border.world = ((CraftWorld) location.getWorld()).getHandle();
		border.setSize(size);
		border.setCenter(location.getX(), location.getZ());

		((CraftPlayer) player).getHandle().playerConnection.sendPacket(
				new PacketPlayOutWorldBorder(border,
						PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE));
	}

	/**
	 * Assigns the handle's ping field as given, with no range check.
	 */
	@Override
	public void setPing(Player player, int ping) {
		((CraftPlayer) player).getHandle().ping = ping;
	}

	@Override
	public void showPlayer(Plugin plugin, Player player) {
		// Each online viewer gets Bukkit's showPlayer only; unlike hidePlayer, no info packet is
		// sent.
		for (Player viewer : Bukkit.getOnlinePlayers()) {
			viewer.showPlayer(plugin, player);
		}
	}

	@Override
	public org.bukkit.entity.Entity spawnFakePlayer(Plugin plugin, Player player, Location loc) {
		// The fake player copies the real player's UUID and name; its textures property gets its
		// value and signature from MojangUUIDConverter, keyed by the UUID string.
		GameProfile profile = new GameProfile(player.getUniqueId(), player.getName());
		profile.getProperties().put("textures", new Property("textures",
				MojangUUIDConverter.getTextures(player.getUniqueId().toString(), false),
				MojangUUIDConverter.getSignature(player.getUniqueId().toString())));
		// Creating the EntityPlayer neither spawns it in the world nor sends it to a client; only
		// its Bukkit view is returned.
		WorldServer nms = ((CraftWorld) loc.getWorld()).getHandle();
		EntityPlayer npc = new EntityPlayer(((CraftServer) plugin.getServer()).getServer(), nms, profile,
				new PlayerInteractManager(nms));
		return npc.getBukkitEntity();
	}

	@Override
	public void showPlayer(Plugin plugin, Player player, Player target) {
		target.showPlayer(plugin, player);
	}

	@Override
	public void hidePlayer(Plugin plugin, Player player) {
		// The same ADD_PLAYER packet object is built once and reused for each online viewer.
		EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
		PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(
				PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entityPlayer);

		// For every viewer, Bukkit's hide call comes first and the info packet follows on that
		// viewer's connection.
		for (Player viewer : Bukkit.getOnlinePlayers()) {
			viewer.hidePlayer(plugin, player);
			((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(packet);
		}
	}

	@Override
	public void hidePlayer(Plugin plugin, Player player, Player target) {
		// Builds the same ADD_PLAYER packet as the one-argument hidePlayer, but sends it to target
		// alone.
		EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
		PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(
				PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entityPlayer);

		// target is the viewer and player is hidden here, as in the three-argument showPlayer.
		target.hidePlayer(plugin, player);
		((CraftPlayer) target).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public int calculateMobEXPDrops(org.bukkit.entity.Entity entity) {
		return 0;
	}

	@Override
	public org.bukkit.entity.Entity spawnFakeEntity(Player player, Location location, EntityType entityType) {
		// A null location or world throws inside this try as well, so it is caught below.
		try {
			// The entity is only created, not added to the world; the following packets show it
			// to this one player.
			org.bukkit.entity.Entity bukkitEntity = ((CraftWorld) location.getWorld()).createEntity(location, entityType.getEntityClass()).getBukkitEntity();
			net.minecraft.server.v1_11_R1.Entity entity = ((CraftEntity) bukkitEntity).getHandle();
			PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

			// Spawn is sent before metadata and velocity, so both later packets name an entity ID
			// this client has already been given.
			connection.sendPacket(new PacketPlayOutSpawnEntity(entity, entity.getId()));
			connection.sendPacket(new PacketPlayOutEntityMetadata(entity.getId(), entity.getDataWatcher(), true));
			connection.sendPacket(new PacketPlayOutEntityVelocity(entity));
			// Keep this entity: removeFakeEntity needs it to look up the ID to destroy.
			return bukkitEntity;
		} catch (Exception e) {
			// Any failure is printed and swallowed rather than thrown, and null is returned.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Removes the entity on this player's client, the only one that spawnFakeEntity showed it to.
	 */
	@Override
	public void removeFakeEntity(Player player, org.bukkit.entity.Entity entity) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(
				new PacketPlayOutEntityDestroy(((CraftEntity) entity).getHandle().getId()));
	}

	/**
	 * The handle is cast to EntityInsentient, so passing a living entity without such a handle, a
	 * player for example, throws ClassCastException.
	 */
	@Override
	public void navigate(LivingEntity livingEntity, double x, double y, double z, int speed) {
		((EntityInsentient) ((CraftEntity) livingEntity).getHandle()).getNavigation().a(x, y, z, speed);
	}

	@Override
	public void setInvisible(org.bukkit.entity.Entity entity, boolean invisible) {
		((CraftEntity) entity).getHandle().setInvisible(invisible);
	}

	/**
	 * Casts like navigate, so only entities with an EntityInsentient handle work.
	 */
	@Override
	public void setAI(org.bukkit.entity.Entity entity, boolean ai) {
		((EntityInsentient) ((CraftEntity) entity).getHandle()).setAI(ai);
	}

	/**
	 * The argument is inverted before it is stored: gravity=false becomes setNoGravity(true).
	 */
	@Override
	public void setGravity(org.bukkit.entity.Entity entity, boolean gravity) {
		((CraftEntity) entity).getHandle().setNoGravity(!gravity);
	}

	@Override
	public AbyssRayTraceResult rayTrace(Player player, double yoffset, double range, Predicate<org.bukkit.entity.Entity> filter) {
		// TODO: Implement
		return null;
	}

	@Override
	public boolean canRayTrace() {
		// TODO: Implement
		return false;
	}

	@Override
	public void playColoredParticle(Player player, Location location, Color color, float offset, int amount) {
		// Colour channels are divided by 255 into floats, e.g. a channel of 64 becomes about
		// 0.251. Coordinates become floats, so at 10,000,000 blocks from the origin fractions
		// round to whole blocks. The packet goes to this player only.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.REDSTONE, true, (float)location.getX(), (float)location.getY(), (float)location.getZ(), color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f, 1.0f, 0, new int[0]);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
}
