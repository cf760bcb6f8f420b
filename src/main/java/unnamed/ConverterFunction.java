/*
 * One of StateHolders' seven request converters, told apart by kind (1 repoConfig, 2
 * listProjectTab, 3 listProject, 4 listWorkload, 5 listWorkloadSplit, 6 listWorkloadType, 7
 * saveRepoConfig). Nothing in the first commit calls them, so they hold only their kind.
 */
package unnamed;

public final class ConverterFunction {
    public final byte kind;

    public ConverterFunction(byte kind) {
        this.kind = kind;
    }
}
