// Stand-in for JEI's IJeiRuntime: what JEI hands a plugin once it runs.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientManager getIngredientManager();
}
