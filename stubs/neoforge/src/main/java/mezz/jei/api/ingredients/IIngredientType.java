// Stand-in for JEI's IIngredientType: a kind of ingredient JEI lists.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
