/*
 * Holds a Database built from the given provider, together with seven ConverterFunction instances.
 * Each instance differs only by its byte kind, from 1 to 7.
 */
package unnamed;

public final class StateHolders {
    public final Database db;
    public final ConverterFunction listProject;
    public final ConverterFunction listProjectTab;
    public final ConverterFunction listWorkload;
    public final ConverterFunction listWorkloadSplit;
    public final ConverterFunction listWorkloadType;
    public final ConverterFunction repoConfig;
    public final ConverterFunction saveRepoConfig;

    public StateHolders(DatabaseProvider provider) {
        this.db = new Database(provider);
        // Kinds are assigned as follows: repoConfig 1, listProjectTab 2, listProject 3,
        // listWorkload 4, listWorkloadSplit 5, listWorkloadType 6, saveRepoConfig 7. Changing a
        // number changes which behaviour that field gets.
        this.repoConfig = new ConverterFunction((byte) 1);
        this.listProjectTab = new ConverterFunction((byte) 2);
        this.listProject = new ConverterFunction((byte) 3);
        this.listWorkload = new ConverterFunction((byte) 4);
        this.listWorkloadSplit = new ConverterFunction((byte) 5);
        this.listWorkloadType = new ConverterFunction((byte) 6);
        this.saveRepoConfig = new ConverterFunction((byte) 7);
    }
}
