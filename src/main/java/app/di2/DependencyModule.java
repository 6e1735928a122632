/*
 * Builds one MappingRegistry during class initialization and publishes it as the static module
 * field. The static block registers ClientCallHandler under NodeRegistry.rootKey with a singleton
 * lifetime and no secondary types. It then hands the resulting definition and the registry to
 * Encoder.apply as a Binding.
 */
package app.di2;

import app.dispatch.Messages;

import client.ClientCallHandler;

import definitions.DependencyDefinition;

import app.di.DefinitionFactory;

import mapping.MappingRegistry;

import keys.TypeKey;

import app.nodes.NodeRegistry;

import registry.Binding;
import registry.Lifetime;
import registry.Registration;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;

import encoding.Encoder;

public abstract class DependencyModule {
    public static final MappingRegistry module;

    static {
        MappingRegistry registry = new MappingRegistry();
        DefinitionFactory factory = new DefinitionFactory(25);
        TypeKey rootKey = NodeRegistry.rootKey;
        Lifetime lifetime = Lifetime.Singleton;
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        // Registers ClientCallHandler as a singleton in this module.
        DependencyDefinition definition = Messages.register(new Registration(rootKey, Reflection.getOrCreateKotlinClass(ClientCallHandler.class), null, factory, lifetime, secondaryTypes), registry);
        Encoder.apply(new Binding(registry, definition), null);
        Unit unit = Unit.INSTANCE;
        // The field is assigned last, so code that reads module only gets it after registration
        // and binding have both run during class initialization.
        module = registry;
    }
}
