package net.pelbelix.abysslib.model.impl;

import com.ticxo.modelengine.api.ModelEngineAPI;
import com.ticxo.modelengine.api.model.ActiveModel;
import com.ticxo.modelengine.api.model.ModeledEntity;

import net.pelbelix.abysslib.model.Model;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public final class ModelEngineModel extends Model {

    private final ActiveModel model;
    private ModeledEntity modeledEntity;

    private LivingEntity entity;

    public ModelEngineModel(final String id, final EntityType type) {
        super(id, type);
        // The active model is created once here and reused on every spawn.
        this.model = ModelEngineAPI.createActiveModel(id);
    }

    @Override
    public void spawn(final Location location) {
        // The type must spawn a LivingEntity, or this cast fails.
        entity = (LivingEntity) location.getWorld().spawnEntity(location, type);
        modeledEntity = ModelEngineAPI.createModeledEntity(entity);
        modeledEntity.addActiveModel(model);
        modeledEntity.detectPlayers();
        modeledEntity.setInvisible(true);
    }

    @Override
    public void remove() {
        // Needs a prior spawn, since entity is null until then. The entity is unregistered from
        // ModelEngine before it is removed, and both references are cleared afterwards.
        ModelEngineAPI.api.getModelManager().removeModeledEntity(entity.getUniqueId());
        entity.remove();
        modeledEntity.clearModels();
        this.entity = null;
        this.modeledEntity = null;
    }

    @Override
    public LivingEntity getEntity() {
        return this.entity;
    }

}
